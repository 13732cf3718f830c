/*
 * Marker with no members, shared by the order and promotion row types.
 */
package com.ellenia.direto.viewmodel.data

interface CommonAdapterItem
