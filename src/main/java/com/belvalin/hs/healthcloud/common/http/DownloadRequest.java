/*
 * A download of a fixed url to a settable save path, adding both to the resumable flag it
 * inherits.
 */
package com.belvalin.hs.healthcloud.common.http;

public class DownloadRequest extends DownloadOptions {

  private final String url;
  private String savePath;

  public DownloadRequest(String url) {
    this.url = url;
  }

  public String getUrl() {
    return url;
  }

  public void setSavePath(String savePath) {
    this.savePath = savePath;
  }

  public String getSavePath() {
    return savePath;
  }
}
