package epd.module.common.base.bean;

/**
 * Describes a platform module page for the container activity: its name, the fragment class that
 * shows it (created by reflection), its module id in the menu config, and the page url.
 */
public class BaseModuleInfo {
    private final String name;
    /**
     * A fully qualified class name used for reflection. Moving or renaming the fragment class
     * needs this value changed too.
     */
    private final String moduleClass;
    private final String moduleId;
    /**
     * The only mutable field; it stays null until setUrl is called.
     */
    private String url;

    public BaseModuleInfo(String name, String moduleClass, String moduleId) {
        this.name = name;
        this.moduleClass = moduleClass;
        this.moduleId = moduleId;
    }

    public String getName() {
        return name;
    }

    public String getModuleClass() {
        return moduleClass;
    }

    public String getModuleId() {
        return moduleId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
