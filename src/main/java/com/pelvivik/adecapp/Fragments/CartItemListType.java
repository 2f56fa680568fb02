/*
 * Gson type token for a list of string-to-string maps, used to decode the saved cart JSON.
 */
package com.pelvivik.adecapp.Fragments;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

class CartItemListType extends TypeToken<ArrayList<HashMap<String, String>>> {
  final CartFragment fragment;

  CartItemListType(CartFragment fragment) {
    this.fragment = fragment;
  }
}
