// Stands in for the PaySky PayButton SDK's record of a paid wallet transaction; the stand-in
// PayButton never makes one (it answers unpaid).
package io.paysky.data.model;

public class SuccessfulWalletTransaction {
}
