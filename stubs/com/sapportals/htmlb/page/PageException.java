/** Stand-in for the page framework's page exception. */
package com.sapportals.htmlb.page;

public class PageException extends Exception {
}
