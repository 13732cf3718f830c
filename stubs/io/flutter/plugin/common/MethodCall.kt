// Stand-in for Flutter's MethodCall (io.flutter.plugin.common): a method name with its arguments.
package io.flutter.plugin.common

class MethodCall(val method: String, val arguments: Any?)
