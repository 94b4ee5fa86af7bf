package com.jalvovo.android.model;

/**
 * User as sent by the server; field names match the JSON keys.
 */
public class User extends ShakeBaseModel {

    /**
     * No setters; the values arrive only through JSON.
     */
    private String id;
    private String first_name;
    private String last_name;
    private String email;
    private String position;
    private String company;
    private String referral_associate_number;

    public String getId() {
        return id;
    }

    public String getFirstName() {
        return first_name;
    }

    public String getLastName() {
        return last_name;
    }

    public String getEmail() {
        return email;
    }

    public String getPosition() {
        return position;
    }

    public String getCompany() {
        return company;
    }

    public String getReferralAssociateNumber() {
        return referral_associate_number;
    }

    /**
     * Joins the non-null names with a space and trims, as SignatureBlock does.
     */
    public String constructFullName() {
        // Example: "Ann" with no last name gives "Ann"; no first name with "Lee" gives "Lee" after
        // the trim; both null give "".
        String constructedString = "";

        if (this.first_name != null) {
            constructedString = this.first_name;
        }

        if (this.last_name != null) {
            constructedString += (" " + this.last_name);
        }
        return constructedString.trim();
    }
}
