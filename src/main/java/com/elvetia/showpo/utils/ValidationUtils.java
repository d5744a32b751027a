/*
 * Validates text typed into form fields and paints the result onto Material text boxes. Plain
 * checks on strings (names, usernames, emails, phone numbers, postcodes, address lines, gift card
 * amounts, passwords) return booleans, and some also write a message into an error TextView found
 * under a given view. The focus listeners and validateEditText pick one of those checks by an
 * integer type code. They then set the enclosing TextInputLayout's stroke colour, the field's
 * compound drawables and the error view's visibility from the outcome. Every UI helper reaches the
 * TextInputLayout as the EditText's parent's parent, so that nesting is required, and the class
 * keeps no state of its own.
 */
package com.elvetia.showpo.utils;

import android.content.Context;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every member is a static method and there are no fields, so nothing needs an instance or carries
 * values between calls.
 */
public class ValidationUtils {
    /**
     * Maps null or empty to an empty string so the result can be shown or concatenated without a
     * null check; any other value, whitespace-only included, comes back unchanged.
     */
    public static String stringIsNull(String string){
        if (string == null || string.isEmpty())
            return "";
        return string;
    }

    /**
     * Same null-or-empty mapping as stringIsNull, but the fallback is the text "0".
     */
    public static String stringIsNullZero(String string){
        if (string == null || string.isEmpty())
            return "0";
        return string;
    }

    /**
     * Same mapping with "undefined" as the fallback; the input is not checked to be a date.
     */
    public static String stringIsNullDate(String string){
        if (string == null || string.isEmpty())
            return "undefined";
        return string;
    }

    /**
     * Shared emptiness test used by several validators and by the default branch of both type
     * switches; whitespace such as " " counts as valid here.
     */
    public static boolean validString(String string) {
        return string != null && !string.isEmpty();
    }

    /**
     * An empty or null nickname writes the prompt into address_name_error_text and fails. A
     * non-empty one passes with at most 50 characters, and in that case the error text is left as
     * it was. The lookup starts at the given view, so it must contain or be that TextView.
     */
    public static boolean validAddressName(String string, View view) {
        if (!validString(string)) {
            TextView errorText = view.findViewById(R.id.address_name_error_text);
            errorText.setText("Please input address nickname");
            return false;
        } else
                return string.length() <= 50;
    }
    /**
     * Only exactly five characters that all fit the allowed set pass, and the length alone picks
     * between the two length messages. The pattern admits letters as well as digits, so both
     * "90210" and "AB 12" pass.
     */
    public static boolean validPostCodeKlarnaUS(String s, View view){
        TextView errorText = view.findViewById(R.id.postal_error_text);
        if(s.length() == 5){
            // Allowed set: word characters, whitespace and the listed punctuation including '#';
            // the anchors together with matches() require the whole string to fit.
            Pattern p = Pattern.compile("^[\\w\\-'´`\",.:;#/+°_<>?\\[\\]\\s\\\\ ]*$");
            Matcher m = p.matcher(s);
            // The special-character message is written before the match result is known, so it
            // sits in the view even when the postcode passes; only the caller's visibility change
            // decides whether it is seen.
            if(errorText != null)
                errorText.setText("Please remove special characters from postcode");
            return m.matches();
        }else if(s.length() != 0)
            errorText.setText("US Addresses can only have 5 digits");
        else
            errorText.setText("US Addresses must have 5 digits");
        return false;
    }
    /**
     * Same flow as the US check, but any length from 4 to 10 inclusive reaches the pattern: "2000"
     * and "SW1A 1AA" are tested, while "123" or an 11-character code gets the range message.
     */
    public static boolean validPostCodeKlarnaOthers(String s, View view){
        TextView errorText = view.findViewById(R.id.postal_error_text);
        if(s.length() >= 4 && s.length() <= 10){
            // Differs from the US pattern only by leaving out '#', so "#2000" fails here while the
            // same character is accepted in a US postcode.
            Pattern p = Pattern.compile("^[\\w\\-'´`\",.:;/+°_<>?\\[\\]\\s\\\\ ]*$");
            Matcher m = p.matcher(s);
            if(errorText != null)
                errorText.setText("Please remove special characters from postcode");
            return m.matches();
        }else
            errorText.setText("Postcode must be between 4 to 10 characters");
        return false;
    }
    /**
     * Required address line check. The error TextView is found by the tag "error" under the view,
     * and the view's own tag, if any, names the field in the message. With tag "Street", an empty
     * value writes "Please enter your street" and returns false. A non-empty value writes "Please
     * remove special characters from street" and returns whether the whole string fits the allowed
     * set.
     */
    public static boolean validAddressKlarna(String s, View view) {
        TextView errorText = view.findViewWithTag("error");
        String tag = "";
        if(view.getTag()!=null)
            tag = view.getTag().toString()+" ";
        if(s.length() > 0){
            // Compared with the postcode sets, this adds '&', '@', parentheses and ordinal marks
            // and leaves out '<', '>', '?' and square brackets.
            Pattern p = Pattern.compile("^[\\w\\-'´`\",.:;#&/()+@°ºᵃª_\\s\\\\]*$");
            Matcher m = p.matcher(s);
            if(errorText != null)
                errorText.setText(("Please remove special characters from " + tag.toLowerCase()).trim());
            return m.matches();
        }else {
            if(errorText != null)
                errorText.setText(("Please enter your " + tag.toLowerCase()).trim());
            return false;
        }
    }
    /**
     * Optional variant of validAddressKlarna: a blank value passes at once without touching the
     * error text, so "   " is accepted, and anything else gets the same pattern test and message.
     */
    public static boolean validAddressKlarna2(String s, View view) {
        TextView errorText = view.findViewWithTag("error");
        String tag = "";
        if(view.getTag()!=null)
            tag = view.getTag().toString()+" ";
        if(s.trim().length() == 0)
            return true;
        else{
            Pattern p = Pattern.compile("^[\\w\\-'´`\",.:;#&/()+@°ºᵃª_\\s\\\\]*$");
            Matcher m = p.matcher(s);
            if(errorText != null)
                errorText.setText(("Please remove special characters from " + tag.toLowerCase()).trim());
            return m.matches();
        }
    }

    /**
     * Uses the platform EMAIL_ADDRESS pattern with matches(), so the whole string must be an
     * address and surrounding spaces make it fail.
     */
    public static boolean validEmail(String string) {
        return Patterns.EMAIL_ADDRESS.matcher(string).matches();
    }

    /**
     * Only lowercase ASCII letters, digits, '.', '_' and '-' with a length of 4 to 25 pass, so
     * "jo.b" is accepted while "Jo.b" and "abc" are not; the pattern is compiled on each call.
     */
    public static boolean validUsername(String string) {
        if (!validString(string))
            return false;

        Pattern USERNAME_PATTERN = Pattern.compile("^[a-z0-9._-]{4,25}$");
        return USERNAME_PATTERN.matcher(string).matches();
    }

    /**
     * Length is measured after trimming and must be 2 to 50, but the digit and character tests run
     * on the untrimmed text. A name made only of digits is rejected, yet mixed input such as "A1"
     * or "12 3" reaches the final pattern, which allows digits, whitespace, apostrophes, dots,
     * hyphens, quotes and ordinal marks. A null name throws on trim().
     */
    public static boolean validName(String name){
        if(name.trim().length() <= 1) {
            return false;
        } else if (name.trim().length() > 50) {
            return false;
        } else if(Pattern.compile("\\d+").matcher(name).matches()) {
            return false;
        } else
            return Pattern.compile("^[\\w\\-'’.\\s°ºᵃª\"]*$").matcher(name).matches();
    }
    /**
     * Applies the validName rules in the same order and reports the first failing rule through the
     * tagged error view. The tag keeps its case at the start of the length and digit messages,
     * e.g. "First name must contain letters", but is lower-cased in the special-character message.
     */
    public static boolean validNameKlarna(String string, View view) {
        TextView errorText = view.findViewWithTag("error");
        String tag = "";
        if(view.getTag()!=null)
            tag = view.getTag().toString()+" ";
        if(string.trim().length() <= 1){
            if(errorText != null)
                errorText.setText(tag+"must contain more than 1 character");
            return false;
        } else if (string.trim().length() > 50) {
            if(errorText != null)
                errorText.setText(tag+"cannot contain more than 50 characters");
            return false;
        } else if(Pattern.compile("\\d+").matcher(string).matches()) {
            if(errorText != null)
                errorText.setText(tag+ "must contain letters");
            return false;
        } else{
            Pattern p = Pattern.compile("^[\\w\\-'’.\\s°ºᵃª\"]*$");
            Matcher m = p.matcher(string);
            if(errorText != null)
                errorText.setText(("Please remove special characters from " + tag.toLowerCase()).trim());
            return m.matches();
        }
    }

    /**
     * The whole string must be digits because matches() needs a full match; "0412345678" passes,
     * "+61 412" fails, and there is no length limit.
     */
    public static boolean validMobileNumber(String string) {
        if (!validString(string))
            return false;
        return Pattern.compile("[0-9]+$").matcher(string).matches();
    }
    /**
     * Same digit rule, but null or empty returns true, so a blank field is accepted.
     */
    public static boolean validMobileNumber2(String string) {
        if (!validString(string))
            return true;
        return Pattern.compile("[0-9]+$").matcher(string).matches();
    }

    /**
     * At most three characters, all digits, so parseInt below cannot overflow and the value lies
     * between 0 and 999.
     */
    public static boolean validGiftcardAmount(String giftcardAmount, Context context){
        if(giftcardAmount.length() > 3 || !giftcardAmount.matches("\\d+"))
            return false;

        int giftcardAmountInt = Integer.parseInt(giftcardAmount);

        // The accepted range depends on the value stored under WEBSITE_ID: "250" passes for "1"
        // (10 to 300) but fails for "2" (8 to 231), and any site value without a case rejects
        // every amount.
        switch (Cache.getInstance(context).getString("WEBSITE_ID")){
            case "1" : return giftcardAmountInt >= 10 && giftcardAmountInt <= 300;
            case "2" : return giftcardAmountInt >= 8 && giftcardAmountInt <= 231;
            case "4" : return giftcardAmountInt >= 11 && giftcardAmountInt <= 321;
            case "3" : return giftcardAmountInt >= 8 && giftcardAmountInt <= 213;
            default:
                return false;
        }
    }

    /**
     * Only length matters: eight or more characters pass, with no rule on character kinds.
     */
    public static boolean validPassword(String password) {
        return password.length() > 7;
    }

    /**
     * Returns a field to its neutral look: no compound drawables, the black stroke selector on the
     * TextInputLayout two levels up, and the error view gone. The cast throws ClassCastException
     * if that grandparent is not a TextInputLayout.
     */
    public static void resetEditText(EditText editText, View errorTextView, Context context){
        editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        TextInputLayout textInputLayout = (TextInputLayout) editText.getParent().getParent();
        textInputLayout.setBoxStrokeColorStateList(context.getResources().getColorStateList(R.color.selector_textbox_black));
        errorTextView.setVisibility(View.GONE);
    }
    /**
     * Same reset but leaves the compound drawables in place, so any icon already on the field
     * stays.
     */
    public static void resetEditTextNoDrawables(EditText editText, View errorTextView, Context context){
        TextInputLayout textInputLayout = (TextInputLayout) editText.getParent().getParent();
        textInputLayout.setBoxStrokeColorStateList(context.getResources().getColorStateList(R.color.selector_textbox_black));
        errorTextView.setVisibility(View.GONE);
    }

    /**
     * Installs a listener that resets the field while it has focus and validates it when focus
     * leaves, replacing any focus listener set earlier. Type codes: 0 name, 1 email, 2 gift card
     * amount, 3 password, 4 and 9 mobile number, 5 address nickname, 6 text under 61 characters, 7
     * US postcode, 8 other postcode, 10 optional digits, 11 address line, 12 name with messages,
     * 14 optional address line. Any other code only requires non-empty text.
     */
    public static void setOnFocusValidationListener(EditText editText, View errorTextView, int type, Context context){
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                EditText editText = (EditText)v;
                if(hasFocus) {
                    TextInputLayout textInputLayout = (TextInputLayout) editText.getParent().getParent();
                    textInputLayout.setBoxStrokeColorStateList(context.getResources().getColorStateList(R.color.selector_textbox_green));
                    // Types 9 and 10 get a transparent left drawable, which they keep in every
                    // state. Type 3 keeps whatever drawables it has, and every other type loses
                    // its icons, including a check mark from an earlier pass.
                    if(type == 9 || type ==10)
                        editText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.transparent_100_50_dp, 0, 0, 0);
                    else if(!(type == 3 || type == 9))
                        editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    errorTextView.setVisibility(View.GONE);
                }else{
                    // Focus left, so the check chosen by type runs; types 5, 7, 8, 11, 12 and 14
                    // also write their message into errorTextView, or a view under it, while
                    // validating.
                    String string = editText.getText().toString();
                    boolean valid = false;
                    switch (type){
                        case 0: valid = validName(string); break;
                        case 1: valid = validEmail(string); break;
                        case 2: valid = validGiftcardAmount(string, context); break;
                        case 3: valid = validPassword(string); break;
                        case 4: valid = validMobileNumber(string); break;
                        case 5: valid = validAddressName(string, errorTextView); break;
                        case 6: valid = string.length() < 61; break;
                        case 7: valid = validPostCodeKlarnaUS(string, errorTextView); break;
                        case 8: valid = validPostCodeKlarnaOthers(string, errorTextView); break;
                        case 9: valid = validMobileNumber(string); break;
                        case 10: valid = validMobileNumber2(string); break; // Street no is not mandatory
                        case 11: valid = validAddressKlarna(string, errorTextView); break;
                        case 12: valid = validNameKlarna(string, errorTextView); break;
                        case 14: valid = validAddressKlarna2(string, errorTextView); break; // Address Line 2 is not mandatory
                        default:
                            // If string is not null or empty then validation is valid
                            valid = validString(string);
                    }
                    // If address 2 or apartment is empty dont show error and make it as non mandatory
                    if ((type != 6 && type != 14 && type != 10 && string.length() == 0) || !valid)  {
                        // Reached when the check fails, or when the field is empty and the type is
                        // not 6, 10 or 14. For example, type 0 with "" lands here, while type 6
                        // with "" goes to the success branch and shows the check mark.
                        TextInputLayout textInputLayout = (TextInputLayout) editText.getParent().getParent();
                        textInputLayout.setBoxStrokeColorStateList(context.getResources().getColorStateList(R.color.selector_textbox_red));
                        // In the error state type 10 keeps its left inset, types 3 and 9 keep
                        // their current drawables, and every other type has its check mark
                        // removed.
                        if(type == 10)
                            editText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.transparent_100_50_dp, 0, 0, 0);
                        else if(!(type == 3 || type == 9))
                            editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        errorTextView.setVisibility(View.VISIBLE);
                    }else {
                        TextInputLayout textInputLayout = (TextInputLayout) editText.getParent().getParent();
                        textInputLayout.setBoxStrokeColorStateList(context.getResources().getColorStateList(R.color.selector_textbox_green));
                        // For types 9 and 10, a non-empty value shows the check mark on the right
                        // beside the left inset. An empty value, possible only for type 10 since
                        // validMobileNumber rejects it, falls back to the neutral black stroke.
                        if (type == 9 || type == 10) {
                            if(string.length() > 0) {
                                editText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.transparent_100_50_dp, 0,
                                        R.drawable.rounded_checkbox_active, 0);
                                textInputLayout.setBoxStrokeColorStateList(context.getResources().getColorStateList(R.color.selector_textbox_green));
                            } else{
                                editText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.transparent_100_50_dp, 0, 0, 0);
                                textInputLayout.setBoxStrokeColorStateList(context.getResources().getColorStateList(R.color.selector_textbox_black));
                            }
                        }else if(!(type == 3 || type == 9)) {
                            // An empty or blank type 14 value passes validAddressKlarna2 and is
                            // not caught by the empty rule, so it ends here. It is shown neutral:
                            // "   " gives a black stroke and no icon.
                            if(type == 14){
                                if(string.trim().length() == 0) {
                                    editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                                    textInputLayout.setBoxStrokeColorStateList(context.getResources().getColorStateList(R.color.selector_textbox_black));
                                } else
                                    editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rounded_checkbox_active, 0);
                            }else
                                editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rounded_checkbox_active, 0);
                        }
                        errorTextView.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Street-field variant that always uses validAddressKlarna. The warning view is separate from
     * the error and does not affect validity.
     */
    public static void setOnFocusValidationListenerStreet(EditText editText, View errorTextView, View warningTextView, Context context){
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                EditText editText = (EditText)v;
                // Runs on every focus change, gained or lost: the warning shows while the text has
                // no digit, so "Main St" shows it and "12 Main St" hides it.
                if(!editText.getText().toString().matches(".*\\d.*")){
                    warningTextView.setVisibility(View.VISIBLE);
                }else {
                    warningTextView.setVisibility(View.GONE);
                }
                if(hasFocus) {
                    TextInputLayout textInputLayout = (TextInputLayout) editText.getParent().getParent();
                    textInputLayout.setBoxStrokeColorStateList(context.getResources().getColorStateList(R.color.selector_textbox_green));
                    errorTextView.setVisibility(View.GONE);
                }else{
                    String string = editText.getText().toString();
                    boolean valid = validAddressKlarna(string, errorTextView);
                    // An empty street fails here, and validAddressKlarna has already written its
                    // "Please enter your ..." text into the tagged error view.
                    if (string.length() == 0 || !valid) {
                        TextInputLayout textInputLayout = (TextInputLayout) editText.getParent().getParent();
                        textInputLayout.setBoxStrokeColorStateList(context.getResources().getColorStateList(R.color.selector_textbox_red));
                        editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        errorTextView.setVisibility(View.VISIBLE);
                    }else {
                        TextInputLayout textInputLayout = (TextInputLayout) editText.getParent().getParent();
                        textInputLayout.setBoxStrokeColorStateList(context.getResources().getColorStateList(R.color.selector_textbox_green));
                        editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rounded_checkbox_active, 0);
                        errorTextView.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Wires both password fields so each re-checks the pair when it loses focus. Each listener
     * reads the other field's current text, so the result depends on which field is left last. A
     * match found from either side clears both error views and turns both strokes green.
     */
    public static void setConfirmPasswordValidation(EditText newPassword, EditText confirmPassword, View newPasswordErrorTextView,
                                                    View confirmPasswordErrorTextView, Context context){
        newPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                EditText editText = (EditText)v;
                if(hasFocus) {
                    editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    TextInputLayout textInputLayout = (TextInputLayout) editText.getParent().getParent();
                    textInputLayout.setBoxStrokeColorStateList(context.getResources().getColorStateList(R.color.selector_textbox_green));
                    newPasswordErrorTextView.setVisibility(View.GONE);
                }else {
                    String string = editText.getText().toString();
                    // An empty new password is left neutral; otherwise length is tested before
                    // equality, so "abc" gets the length message even when the confirmation also
                    // reads "abc".
                    if (string.length() > 0) {
                        if(string.length() < 8){
                            TextInputLayout textInputLayout = (TextInputLayout) editText.getParent().getParent();
                            textInputLayout.setBoxStrokeColorStateList(context.getResources().getColorStateList(R.color.selector_textbox_red));
                            editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            newPasswordErrorTextView.setVisibility(View.VISIBLE);
                            // The message view is looked up by id under newPasswordErrorTextView,
                            // so that view must contain or be new_password_error_text.
                            TextView tv = newPasswordErrorTextView.findViewById(R.id.new_password_error_text);
                            tv.setText("Please enter 8 or more characters.");
                        }else if (!editText.getText().toString().equals(confirmPassword.getText().toString())) {
                            TextInputLayout textInputLayout = (TextInputLayout) editText.getParent().getParent();
                            textInputLayout.setBoxStrokeColorStateList(context.getResources().getColorStateList(R.color.selector_textbox_red));
                            editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            newPasswordErrorTextView.setVisibility(View.VISIBLE);
                            TextView tv = newPasswordErrorTextView.findViewById(R.id.new_password_error_text);
                            tv.setText("Please make sure your passwords match.");
                        } else {
                            // On a match both fields and both error views take the success look,
                            // because any earlier mismatch shown on the confirm field no longer
                            // holds.
                            editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            TextInputLayout textInputLayout = (TextInputLayout) editText.getParent().getParent();
                            textInputLayout.setBoxStrokeColorStateList(context.getResources().getColorStateList(R.color.selector_textbox_green));
                            newPasswordErrorTextView.setVisibility(View.GONE);
                            confirmPassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            TextInputLayout confirmPasswordLayout = (TextInputLayout) confirmPassword.getParent().getParent();
                            confirmPasswordLayout.setBoxStrokeColorStateList(context.getResources().getColorStateList(R.color.selector_textbox_green));
                            confirmPasswordErrorTextView.setVisibility(View.GONE);
                        }
                    }else {
                        editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        TextInputLayout textInputLayout = (TextInputLayout) editText.getParent().getParent();
                        textInputLayout.setBoxStrokeColorStateList(context.getResources().getColorStateList(R.color.selector_textbox_black));
                        newPasswordErrorTextView.setVisibility(View.GONE);
                    }
                }
            }
        });

        confirmPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                EditText editText = (EditText)v;
                if(hasFocus) {
                    editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    TextInputLayout textInputLayout = (TextInputLayout) editText.getParent().getParent();
                    textInputLayout.setBoxStrokeColorStateList(context.getResources().getColorStateList(R.color.selector_textbox_green));
                    confirmPasswordErrorTextView.setVisibility(View.GONE);
                }else{
                    if(editText.getText().toString().length() > 0) {
                        // The same case-sensitive comparison is used here. A match clears the
                        // new-password field's error too.
                        if (!editText.getText().toString().equals(newPassword.getText().toString())) {
                            TextInputLayout textInputLayout = (TextInputLayout) editText.getParent().getParent();
                            textInputLayout.setBoxStrokeColorStateList(context.getResources().getColorStateList(R.color.selector_textbox_red));
                            editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            confirmPasswordErrorTextView.setVisibility(View.VISIBLE);
                        }else {
                            newPassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            TextInputLayout textInputLayout = (TextInputLayout) newPassword.getParent().getParent();
                            textInputLayout.setBoxStrokeColorStateList(context.getResources().getColorStateList(R.color.selector_textbox_green));
                            newPasswordErrorTextView.setVisibility(View.GONE);
                            editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            TextInputLayout confirmPasswordLayout = (TextInputLayout) editText.getParent().getParent();
                            confirmPasswordLayout.setBoxStrokeColorStateList(context.getResources().getColorStateList(R.color.selector_textbox_green));
                            confirmPasswordErrorTextView.setVisibility(View.GONE);
                        }
                    }else {
                        // Leaving the confirmation empty returns only this field to neutral; the
                        // new-password field keeps whatever state it had.
                        editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        TextInputLayout textInputLayout = (TextInputLayout) editText.getParent().getParent();
                        textInputLayout.setBoxStrokeColorStateList(context.getResources().getColorStateList(R.color.selector_textbox_black));
                        confirmPasswordErrorTextView.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Checks the pair on submit and marks both fields before returning. The first block sets valid
     * from the new password's length, then from equality. The second block returns false at once
     * on a mismatch or a short new password, so the confirm field shows its own message even when
     * the first block already failed. Success leaves both strokes black rather than green.
     */
    public static boolean passwordValidation(EditText newPassword, EditText confirmPassword, TextView newPasswordErrorTextView,
                                          TextView confirmPasswordErrorTextView, Context context){
        boolean valid = true;
        TextInputLayout newPaswordTIL = (TextInputLayout) newPassword.getParent().getParent();
        TextInputLayout confirmPaswordTIL = (TextInputLayout) confirmPassword.getParent().getParent();
        if(newPassword.getText().toString().length() >= 0) {
            if (newPassword.getText().toString().length() < 8) {
                newPaswordTIL.setBoxStrokeColorStateList(context.getResources().getColorStateList(R.color.selector_textbox_red));
                newPassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                newPasswordErrorTextView.setVisibility(View.VISIBLE);
                newPasswordErrorTextView.setText("Password must be more than 8 characters");
                valid = false;
            }else if (!newPassword.getText().toString().equals(confirmPassword.getText().toString())) {
                newPaswordTIL.setBoxStrokeColorStateList(context.getResources().getColorStateList(R.color.selector_textbox_red));
                newPassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                newPasswordErrorTextView.setVisibility(View.VISIBLE);
                newPasswordErrorTextView.setText("Passwords must match");
                valid = false;
            } else {
                newPassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                newPaswordTIL.setBoxStrokeColorStateList(context.getResources().getColorStateList(R.color.selector_textbox_black));
                newPasswordErrorTextView.setVisibility(View.GONE);
            }
        }else {
            newPassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            newPaswordTIL.setBoxStrokeColorStateList(context.getResources().getColorStateList(R.color.selector_textbox_black));
            newPasswordErrorTextView.setVisibility(View.GONE);
        }
        // Equality is tested before length here. "abcdefg1" against "abcdefg2" fails both blocks
        // with "Passwords must match", while "abc" against "abc" passes equality and then fails on
        // the new password's length.
        if(confirmPassword.getText().toString().length() >= 0) {
            if (!confirmPassword.getText().toString().equals(newPassword.getText().toString())) {
                confirmPaswordTIL.setBoxStrokeColorStateList(context.getResources().getColorStateList(R.color.selector_textbox_red));
                confirmPassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                confirmPasswordErrorTextView.setVisibility(View.VISIBLE);
                confirmPasswordErrorTextView.setText("Passwords must match");
                return false;
            }else if (newPassword.getText().toString().length() < 8){
                confirmPaswordTIL.setBoxStrokeColorStateList(context.getResources().getColorStateList(R.color.selector_textbox_red));
                confirmPassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                confirmPasswordErrorTextView.setVisibility(View.VISIBLE);
                confirmPasswordErrorTextView.setText("Password must be more than 8 characters");
                return false;
            } else {
                confirmPassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                confirmPaswordTIL.setBoxStrokeColorStateList(context.getResources().getColorStateList(R.color.selector_textbox_black));
                confirmPasswordErrorTextView.setVisibility(View.GONE);
            }
        }else {
            confirmPassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            confirmPaswordTIL.setBoxStrokeColorStateList(context.getResources().getColorStateList(R.color.selector_textbox_black));
            confirmPasswordErrorTextView.setVisibility(View.GONE);
        }
        return valid;
    }

    /**
     * Submit-time check for one field using the same type codes as setOnFocusValidationListener,
     * except that 10 has no case here and falls to the non-empty rule. Returns 1 when the field is
     * rejected and 0 when it is accepted. An empty value is rejected for every type but 14, even
     * type 6, whose own check accepts it.
     */
    public static int validateEditText(EditText editText, View errorTextView, int type, Context context){
        String string = editText.getText().toString();
        boolean valid = false;
        switch (type){
            case 0: valid = validName(string); break;
            case 1: valid = validEmail(string); break;
            case 2: valid = validGiftcardAmount(string, context); break;
            case 3: valid = validPassword(string); break;
            case 4: valid = validMobileNumber(string); break;
            case 5: valid = validAddressName(string, errorTextView); break;
            case 6: valid = string.length() < 61 ? true : false; break;
            case 7: valid = validPostCodeKlarnaUS(string, errorTextView); break;
            case 8: valid = validPostCodeKlarnaOthers(string, errorTextView); break;
            case 9: valid = validMobileNumber(string); break;
            case 11: valid = validAddressKlarna(string, errorTextView); break;
            case 12: valid = validNameKlarna(string, errorTextView); break;
            case 14: valid = validAddressKlarna2(string, errorTextView); break;
            default:
                // If string is not null or empty then validation is valid
                valid = validString(string);
        }
        if(string.length() == 0  || !valid) {
            // Every rejection moves focus to this field, except an empty type 14.
            if (!(type == 14 && string.length() == 0))
                editText.requestFocus();
            errorTextView.setVisibility(View.VISIBLE);
            TextInputLayout textInputLayout = (TextInputLayout) editText.getParent().getParent();
            textInputLayout.setBoxStrokeColorStateList(context.getResources().getColorStateList(R.color.selector_textbox_red));
            // Keep Postcode custom error message for US and Others
            if(type == 7 && string.length() != 5){
                // Rewrites the length message for a wrong-length US postcode. A five-character US
                // postcode that the pattern rejects keeps the special-character text written
                // during validation.
                TextView errorText = errorTextView.findViewById(R.id.postal_error_text);
                if(string.length() != 0)
                    errorText.setText("US Addresses can only have 5 digits");
                else
                    errorText.setText("US Addresses must have 5 digits");
            } else if(type == 8 && (string.length() < 4 || string.length() > 10)){
                TextView errorText = errorTextView.findViewById(R.id.postal_error_text);
                errorText.setText("Postcode must be between 4 to 10 characters");
            }
            // Types 3 and 9 keep their current drawables; other types lose any earlier check mark.
            if(!(type == 3 || type == 9))
                editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            // Address 2 can be empty
            if (type == 14 && string.length() == 0) {
                // An empty type 14 undoes the error marks set above and counts as accepted, but
                // its drawables were already cleared, so no check mark is shown.
                errorTextView.setVisibility(View.GONE);
                textInputLayout.setBoxStrokeColorStateList(context.getResources().getColorStateList(R.color.selector_textbox_black));
                return 0;
            }
            return 1;
        }else {
            // Accepted: every type except 3 and 9 gets the check mark on the right, and the stroke
            // turns green.
            errorTextView.setVisibility(View.GONE);
            if(!(type == 3 || type == 9))
                editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rounded_checkbox_active, 0);
            TextInputLayout textInputLayout = (TextInputLayout) editText.getParent().getParent();
            textInputLayout.setBoxStrokeColorStateList(context.getResources().getColorStateList(R.color.selector_textbox_green));
        }
        return 0;
    }
}
