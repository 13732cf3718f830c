// Stand-in for Firebase encoders' AtProtobuf (com.google.firebase.encoders.proto): makes the @Protobuf annotation.
package com.google.firebase.encoders.proto

class AtProtobuf(private val tag: Int) {
    fun build(): Annotation = Protobuf(tag)
}
