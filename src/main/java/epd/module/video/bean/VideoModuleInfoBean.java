package epd.module.video.bean;

import epd.module.common.base.bean.BaseModuleInfo;

/**
 * A video tab: the module info (tab name, VideoFr, type mark as module id) and the server's tab data.
 */
public class VideoModuleInfoBean extends BaseModuleInfo {
    /**
     * Null until setSubListBean is called, because the constructor sets only the module info.
     */
    private VideoModuleDataBean.SubListBean subListBean;

    public VideoModuleInfoBean(String name, String moduleClass, String moduleId) {
        super(name, moduleClass, moduleId);
    }

    public VideoModuleDataBean.SubListBean getSubListBean() {
        return subListBean;
    }

    public void setSubListBean(VideoModuleDataBean.SubListBean subListBean) {
        this.subListBean = subListBean;
    }
}
