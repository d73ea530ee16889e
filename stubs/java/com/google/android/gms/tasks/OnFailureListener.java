package com.google.android.gms.tasks;

/** Stands in for Google Play services' OnFailureListener. */
public interface OnFailureListener {
    void onFailure(Exception e);
}
