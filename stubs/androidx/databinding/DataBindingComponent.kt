// Stand-in for the data binding runtime's DataBindingComponent (androidx.databinding): a plain type.
package androidx.databinding

interface DataBindingComponent
