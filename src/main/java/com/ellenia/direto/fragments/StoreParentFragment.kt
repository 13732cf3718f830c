package com.ellenia.direto.fragments

class StoreParentFragment : BaseFragment()
