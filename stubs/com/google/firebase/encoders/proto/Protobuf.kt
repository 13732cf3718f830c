// Stand-in for Firebase encoders' @Protobuf (com.google.firebase.encoders.proto): a field's protobuf tag.
package com.google.firebase.encoders.proto

@Retention(AnnotationRetention.RUNTIME)
annotation class Protobuf(val tag: Int)
