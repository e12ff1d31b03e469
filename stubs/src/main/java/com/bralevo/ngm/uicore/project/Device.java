// Stand-in for the engine's device facade: device type ("device" argument) and audio format ("audio" argument).
package com.bralevo.ngm.uicore.project;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.platform.device.DeviceInfo;
import com.bralevo.ngm.uicore.platform.device.features.Media;
import com.bralevo.utils.Mime;

public class Device {

    public static class Display {

        public IPoint2D getScreenSize() {
            return new Point2D(1280, 720);
        }
    }

    public static DeviceInfo getInfo() {
        String device = Project.arg("device").asText("desktop");
        DeviceInfo.Type type = "phone".equals(device) ? DeviceInfo.Type.PHONE
                : "tablet".equals(device) ? DeviceInfo.Type.TABLET : DeviceInfo.Type.UNKNOWN;
        return new DeviceInfo(type, "ios".equals(Project.arg("os").asText()));
    }

    public static Display getDisplay() {
        return new Display();
    }

    // Only Media is known; "ogg" gives Mime.Audio.OGG, any other format "audio/<format>".
    public static <T> T getFeature(Class<T> type) {
        if (type != Media.class) {
            return null;
        }
        String audio = Project.arg("audio").asText("mp3");
        return type.cast(new Media("ogg".equals(audio) ? Mime.Audio.OGG : "audio/" + audio));
    }
}
