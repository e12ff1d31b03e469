// Stand-in for the engine's feature flags, read from the launch arguments ("debug=true").
package com.bralevo.ngm.uicore.project;

public enum Flag {
    DEBUG;

    public boolean isActive() {
        return Boolean.parseBoolean(Project.arg(name().toLowerCase()).asText());
    }
}
