/*
 * A request for someone to sign one block, copying the block's email, names and id when it is
 * built.
 */
package com.jalvovo.android.model;

/**
 * Request for someone to sign a block; two requests are the same when their emails are.
 */
public class SignatureRequest {

    private String email;
    private String first_name;
    private String last_name;
    private String signature_block_id;

    public SignatureRequest() {
    }

    /**
     * Copies values at construction, so later edits to the block do not reach the request.
     */
    public SignatureRequest(final SignatureBlock block) {
        this.email = block.getEmail();
        this.first_name = block.getFirstName();
        this.last_name = block.getLastName();
        this.signature_block_id = block.getId();
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(final String email) {
        this.email = email;
    }

    @Override
    public boolean equals(final Object o) {
        // Equality rests on the email alone, compared null-safely, so requests for different
        // blocks with the same email are equal and a set keeps one.
        return o instanceof SignatureRequest && java.util.Objects.equals(email, ((SignatureRequest) o).email);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(email);
    }

    @Override
    public String toString() {
        // Gives just the email, which may be null.
        return email;
    }
}
