// Stand-in for the ThinDownloadManager library's retry policy type, which no registry here serves.
package com.thin.downloadmanager;

/**
 * Declares no methods here; the library's RetryPolicy has timeout, retry count and retry methods.
 */
public interface RetryPolicy {
}
