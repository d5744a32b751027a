// Stand-in for firebase-auth's sign-in result (not served).
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}
