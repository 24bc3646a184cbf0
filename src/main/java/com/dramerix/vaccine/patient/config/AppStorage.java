/*
 * Both paths are built once, when the class loads, from StoragePaths.rootDir; a later change to
 * rootDir is not reflected here.
 */
package com.dramerix.vaccine.patient.config;

import com.belvalin.hs.healthcloud.common.support.StoragePaths;

/**
 * Folders of the app's own files: advertisement images and downloaded installers.
 */
public class AppStorage {
    public static String imageDir = StoragePaths.rootDir + "/image";
    public static String downloadDir = StoragePaths.rootDir + "/download";
}
