package com.torvotia.general.ad;

/**
 * The native ad a TemplateView shows; nothing loads one into a template here.
 */
public class TemplateNativeAd {
}
