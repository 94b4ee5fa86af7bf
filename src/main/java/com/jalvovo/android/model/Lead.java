package com.jalvovo.android.model;

/**
 * Lead from the membership form; field names match the JSON keys.
 */
public class Lead {

    private String name;
    private String email;
    private String phone;
    private String zip;
    /**
     * The underscore name is the JSON key, so renaming the field changes what the server receives.
     */
    private String associate_number;

    public Lead(final String name, final String email, final String phone, final String zip,
                final String associateNumber) {
        this.name = name;
        this.email = email;
        this.phone = phone;
        this.zip = zip;
        this.associate_number = associateNumber;
    }
}
