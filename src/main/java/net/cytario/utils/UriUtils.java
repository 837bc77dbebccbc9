/*
 * Derives file names, parent URLs and ids from URL strings by cutting at the last slash or dot.
 */
package net.cytario.utils;

import timber.log.Timber;

public final class UriUtils {
    /**
     * Example: a/my.photo.jpg.html loses .html, splits at the last dot into my.photo and jpg, and
     * becomes my_photo.jpg. With no dot at all the substring end is -1 and throws, so the fallback
     * name is returned.
     */
    public static String getFilename(String url) {
        String filename;
        try {
            String urlWithoutHtml = removeHtml(url);
            int posType = urlWithoutHtml.lastIndexOf(".") + 1;
            String type = "";
            if (posType > 0 && posType < urlWithoutHtml.length()) {
                type = urlWithoutHtml.substring(posType);
            }
            String nameWithUnderline = urlWithoutHtml.substring(0, posType - 1);
            int posName = nameWithUnderline.lastIndexOf("/") + 1;
            String name = nameWithUnderline.substring(posName).replaceAll("\\.", "_");
            filename = new StringBuilder(name).append(".").append(type).toString();
        } catch (Exception e) {
            Timber.e(e.getMessage());
            filename = "cytario_net_file";
        }
        return filename;
    }

    public static String removeHtml(String url) {
        return url.indexOf(".html") > 0 ? url.substring(0, url.indexOf(".html")) : url;
    }

    public static String getUrlToDownload(String url) {
        int pos = url.lastIndexOf("/");
        return url.substring(0, pos);
    }

    /**
     * Returns the second-to-last path segment: a/b/123/name gives 123.
     */
    public static String getIdFromUrl(String url) {
        String temp = getUrlToDownload(url);
        int pos = temp.lastIndexOf("/") + 1;
        return temp.substring(pos);
    }
}
