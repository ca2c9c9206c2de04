package epd.floating.bean;

/**
 * One entry of the floating button's menu, as the game server's switch reply lists it:
 * the button type (cs, platformStore, person, community, fhide, video) and its label.
 */
public class FloatItemBean {
    /**
     * Kept as the raw string from the reply; an unknown type is not rejected here.
     */
    private String itemType;
    private String itemName;

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }
}
