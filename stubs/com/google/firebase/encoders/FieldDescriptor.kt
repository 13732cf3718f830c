// Stand-in for Firebase encoders' FieldDescriptor (com.google.firebase.encoders): built from a name and annotations.
package com.google.firebase.encoders

class FieldDescriptor private constructor() {
    class Builder(name: String) {
        fun withProperty(property: Annotation): Builder = this

        fun build(): FieldDescriptor = FieldDescriptor()
    }
}
