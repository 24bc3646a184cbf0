/*
 * A serializable photo entry with two paths and a checked flag. equals and hashCode depend only on
 * originalPath, so two entries for one file match in lists and sets whatever their thumbnail, type
 * or checked state.
 */
package com.belvalin.hs.healthcloud.common.entity;

import java.io.Serializable;

/**
 * A photo of the picker: type 0 is the camera cell, 1 a photo; equal when the original path is.
 */
public class PhotoModel implements Serializable {

  /**
   * Defaults to 1, a photo, so only the camera cell needs setType.
   */
  private int type = 1;
  private String originalPath;
  private String thumbPath;
  private boolean checked;

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public String getOriginalPath() {
    return originalPath;
  }

  public void setOriginalPath(String originalPath) {
    this.originalPath = originalPath;
  }

  public String getThumbPath() {
    return thumbPath;
  }

  public void setThumbPath(String thumbPath) {
    this.thumbPath = thumbPath;
  }

  public boolean isChecked() {
    return checked;
  }

  public void setChecked(boolean checked) {
    this.checked = checked;
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof PhotoModel)) {
      return false;
    }
    String other = ((PhotoModel) o).originalPath;
    // Two null paths are equal, and hashCode gives 0 for null to agree.
    return originalPath == null ? other == null : originalPath.equals(other);
  }

  @Override
  public int hashCode() {
    return originalPath == null ? 0 : originalPath.hashCode();
  }
}
