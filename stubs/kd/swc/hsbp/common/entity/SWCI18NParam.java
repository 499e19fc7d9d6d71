package kd.swc.hsbp.common.entity;

import kd.bos.dataentity.resource.ResManager;

/**
 * Stand-in for the base layer's localizable text: a default text with its resource key and
 * project, loaded through the resource manager.
 */
public class SWCI18NParam {

    private final String defaultText;

    private final String resourceId;

    private final String project;

    public SWCI18NParam(String defaultText, String resourceId, String project) {
        this.defaultText = defaultText;
        this.resourceId = resourceId;
        this.project = project;
    }

    public String loadKDString() {
        return ResManager.loadKDString(defaultText, resourceId, project);
    }
}
