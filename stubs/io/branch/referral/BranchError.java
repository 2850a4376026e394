/*
 * Stand-in for the Branch SDK (io.branch.referral.BranchError), written for this project from its
 * callers.
 */
package io.branch.referral;

public class BranchError {
    private final String message;

    BranchError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
