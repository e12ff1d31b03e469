// Stand-in for the engine's project loader: load() reads the project's files into Project.
package com.bralevo.ngm.uicore.project.loader;

public abstract class ProjectLoader {

    public abstract void load();
}
