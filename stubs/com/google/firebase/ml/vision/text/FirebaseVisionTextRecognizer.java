// Stand-in for Firebase ML Kit's FirebaseVisionTextRecognizer (firebase-ml-vision): u on-device, v cloud recognizer,
// w the recognizers made so far. Java so u and v keep platform types (the caller null-checks them with Objects).
package com.google.firebase.ml.vision.text;

import com.google.android.gms.internal.firebase_ml.CloudTextRecognizer;
import com.google.android.gms.internal.firebase_ml.zztc;

import java.util.HashMap;
import java.util.Map;

public class FirebaseVisionTextRecognizer {
    public static final Map<zztc, FirebaseVisionTextRecognizer> w = new HashMap<>();

    public final zztc u;
    public final CloudTextRecognizer v;

    public FirebaseVisionTextRecognizer(zztc u, CloudTextRecognizer v) {
        this.u = u;
        this.v = v;
    }
}
