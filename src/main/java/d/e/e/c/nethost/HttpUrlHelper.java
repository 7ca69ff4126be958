package d.e.e.c.nethost;

import android.text.TextUtils;

public class HttpUrlHelper {
    /**
     * 将不带 http:或https: 的 url 转为带 http: 的 url。
     * 如果已经带了 http:或https: ,则不处理
     *
     * @param httpOrHttps 可能为 http:或https: 开头
     * @return absolute url
     */
    public static String toHttpUrl(String httpOrHttps) {
        if (TextUtils.isEmpty(httpOrHttps)) {
            return httpOrHttps;
        }
        if (httpOrHttps.startsWith("http:") || httpOrHttps.startsWith("https:")) {
            return httpOrHttps;
        }

        String url = httpOrHttps;
        if (!httpOrHttps.startsWith("//")) {
            url = new StringBuffer().append("//").append(httpOrHttps).toString();
        }

        url = new StringBuffer().append("http:").append(url).toString();
        return url;
    }
}
