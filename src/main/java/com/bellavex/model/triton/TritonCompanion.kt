/*
 * Has no members; TritonOnDemand holds it as its companion field.
 */
package com.bellavex.model.triton

class TritonCompanion
