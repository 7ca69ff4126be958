/*
 * Persists range records, looked up by url, so downloads can resume.
 */
package app.download.model;

import java.util.List;

public interface DownloadDao {

    void save(DownloadInfo info);

    void delete(DownloadInfo info);

    List<DownloadInfo> get(String url);


}
