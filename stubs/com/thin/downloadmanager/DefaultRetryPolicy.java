// Stand-in for the ThinDownloadManager library's default retry policy, which no registry here serves.
package com.thin.downloadmanager;

/**
 * Empty here; the library's DefaultRetryPolicy carries a timeout, a retry count and a backoff.
 */
public class DefaultRetryPolicy implements RetryPolicy {
}
