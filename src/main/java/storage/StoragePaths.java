package storage;

import api.ApiConstants;

/**
 * Base address of the files the template server serves.
 */
public class StoragePaths {
    public static String storagePath = ApiConstants.serverUrl;
}
