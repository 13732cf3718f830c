// Stand-in for ML Kit's on-device recognition input (firebase-ml-vision internals): a Vision frame.
package com.google.android.gms.internal.firebase_ml

import com.google.android.gms.vision.Frame

class zzsn(frame: Frame)
