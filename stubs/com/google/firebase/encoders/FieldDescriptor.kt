// Stand-in for Firebase encoders' FieldDescriptor (com.google.firebase.encoders): a field's name and its annotations.
package com.google.firebase.encoders

class FieldDescriptor private constructor(val name: String, val properties: Map<Class<out Annotation>, Annotation>) {
    class Builder(private val name: String) {
        private val properties = HashMap<Class<out Annotation>, Annotation>()

        fun withProperty(property: Annotation): Builder {
            properties[property.annotationClass.java] = property
            return this
        }

        fun build(): FieldDescriptor = FieldDescriptor(name, properties.toMap())
    }
}
