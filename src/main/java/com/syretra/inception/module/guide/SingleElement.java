package com.syretra.inception.module.guide;

/**
 * An element placed on a guide page (SinglePage.mElementsList). No page defines any yet.
 */
public class SingleElement {
}
