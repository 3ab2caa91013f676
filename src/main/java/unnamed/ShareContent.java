/*
 * Both constructors set all the values, getters read them back, and nothing changes them
 * afterwards because there are no setters. Whichever constructor is used, the fields of the other
 * shape stay null, so a reader must pick its getters by shareType.
 */
package unnamed;

/**
 * What one share entry sends. The QQ and Qzone entries use title, summary, targetUrl, imageUrl
 * and appName; the two WeChat entries use transaction, webpageUrl, description, title and
 * thumbData. shareType tells the entries apart.
 */
public class ShareContent {
    /**
     * The only field that both constructors fill, apart from shareType.
     */
    private String title;
    private String summary;
    private String targetUrl;
    private String imageUrl;
    private String appName;
    private int shareType;
    private String transaction;
    private String webpageUrl;
    private String description;
    private byte[] thumbData;

    /**
     * Takes shareType last and the other constructor takes it first, so the two six-argument
     * constructors are told apart by their argument types.
     */
    public ShareContent(String title, String summary, String targetUrl, String imageUrl, String appName, int shareType) {
        this.title = title;
        this.summary = summary;
        this.targetUrl = targetUrl;
        this.imageUrl = imageUrl;
        this.appName = appName;
        this.shareType = shareType;
    }

    /**
     * thumbData is kept as the given array, not a copy, and a null thumbnail is accepted and kept
     * as null.
     */
    public ShareContent(int shareType, String transaction, String webpageUrl, String description, String title, byte[] thumbData) {
        this.shareType = shareType;
        this.transaction = transaction;
        this.webpageUrl = webpageUrl;
        this.description = description;
        this.title = title;
        this.thumbData = thumbData;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getAppName() {
        return appName;
    }

    public int getShareType() {
        return shareType;
    }

    public String getTransaction() {
        return transaction;
    }

    public String getWebpageUrl() {
        return webpageUrl;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns the stored array itself, so a caller that writes into it changes this content as
     * well.
     */
    public byte[] getThumbData() {
        return thumbData;
    }
}
