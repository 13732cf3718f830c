// Stand-in for Flutter's FlutterEngine (io.flutter.embedding.engine): plain, no Dart runs; it only owns its
// Dart executor.
package io.flutter.embedding.engine

import io.flutter.embedding.engine.dart.DartExecutor

class FlutterEngine {
    private val dartExecutor = DartExecutor()

    fun getDartExecutor(): DartExecutor = dartExecutor
}
