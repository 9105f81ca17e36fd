/*
 * Handles each matched error element in a registration response. It reads the element's name and
 * message attributes and shows the message beside the form field that the name refers to.
 */
package com.sellalin.maleforce.v2.view;

import com.sellalin.common.xml.ElementHandler;

final class RegistrationErrorParser extends ElementHandler {

    private RegistrationView registrationView;

    RegistrationErrorParser(RegistrationView view, String elementName) {
        super(elementName);
        registrationView = view;
    }

    @Override
    public final void onElementStart() {
        String name = getAttribute("name");
        String message = getAttribute("message");
        new StringBuilder("errorsParser: ").append(name).append(": ").append(message).toString();
        // Any name other than the five known fields leaves id at 0, and showError is still called
        // with that id.
        int id = 0;
        // Matching is exact and case-sensitive, so "Email" does not pick the email field.
        if (name.equals("username")) {
            id = R.id.username_error;
        } else if (name.equals("email")) {
            id = R.id.email_address_error;
        } else if (name.equals("birthday")) {
            id = R.id.birthday_error;
        } else if (name.equals("location")) {
            id = R.id.location_error;
        } else if (name.equals("password")) {
            id = R.id.password_error;
        }
        RegistrationView.showError(registrationView, id, true, message);
    }
}
