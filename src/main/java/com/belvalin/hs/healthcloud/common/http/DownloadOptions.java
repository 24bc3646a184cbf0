/*
 * Holds the resumable flag of a download; the field is package-private, so subclasses in this
 * package can read it directly.
 */
package com.belvalin.hs.healthcloud.common.http;

public class DownloadOptions {

  boolean resumable;

  public void setResumable(boolean resumable) {
    this.resumable = resumable;
  }

  public boolean isResumable() {
    return resumable;
  }
}
