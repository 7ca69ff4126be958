package app.sdk.base.biz.info;

/** Stand-in for the framework's business record (outside code): the name a delegate runs under. */
public class BizInfo {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
