package com.veltalia.mincraftskin.topskins;

/**
 * Empty marker class for DataBinding.
 */
public class DataBindingTriggerClass {}
