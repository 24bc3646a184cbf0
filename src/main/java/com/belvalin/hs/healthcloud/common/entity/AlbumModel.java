/*
 * Plain holder of one album row: name, folder path, photo count and the path of its newest photo,
 * plus a mutable check flag for selection.
 */
package com.belvalin.hs.healthcloud.common.entity;

/**
 * A folder of photos (dir null: all photos), with its count and the newest photo as cover.
 */
public class AlbumModel {

  private String name;
  private String dir;
  private int count;
  private String recent;
  private boolean check;

  public AlbumModel(String name, String dir, int count, String recent) {
    this.name = name;
    this.dir = dir;
    this.count = count;
    this.recent = recent;
  }

  public String getName() {
    return name;
  }

  public String getDir() {
    return dir;
  }

  public int getCount() {
    return count;
  }


  public String getRecent() {
    return recent;
  }

  public boolean isCheck() {
    return check;
  }

  public void setCheck(boolean check) {
    this.check = check;
  }
}
