package com.mc.miband1.model;

/**
 * The model a ModelProvider hands out.
 */
public interface ModelItem {
}
