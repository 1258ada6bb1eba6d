// Stands in for the PaySky PayButton SDK's environment choice (io.paysky.util.AllURLsStatus).
package io.paysky.util;

public enum AllURLsStatus {
    PRODUCTION, STAGINIG, PACE_PAY
}
