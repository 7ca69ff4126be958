/*
 * Carries a name, a title and an int code, which default to null, null and 0; setName and setTitle
 * return this for chaining, while setCode returns nothing.
 */
package app.login.listener.model;

public class LoginParams {
    public String name;
    public String title;
    public int code;

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public LoginParams setName(String name) {
        this.name = name;
        return this;
    }

    public LoginParams setTitle(String title) {
        this.title = title;
        return this;
    }
}
