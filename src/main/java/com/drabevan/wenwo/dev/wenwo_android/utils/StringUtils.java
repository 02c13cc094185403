/*
 * Converts category text into other display forms using the app context's string resources.
 * mapLabel maps each of eight category names to its popup label. toNumberList turns a string of
 * digit codes into a comma-separated list of category titles.
 */
package com.drabevan.wenwo.dev.wenwo_android.utils;

import com.drabevan.wenwo.dev.wenwo_android.R;
import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication;

public class StringUtils {
    /**
     * Matching uses exact equality with the localized resource text, so the input must use the
     * current locale's wording. Any other value throws IllegalArgumentException, and null throws
     * NullPointerException.
     */
    public static String mapLabel(String category) {
        if (category.equals(WenwoApplication.getContext().getString(R.string.meals))) {
            return WenwoApplication.getContext().getString(R.string.meals_popup);
        } else if (category.equals(WenwoApplication.getContext().getString(R.string.drinks))) {
            return WenwoApplication.getContext().getString(R.string.drinks_popup);
        } else if (category.equals(WenwoApplication.getContext().getString(R.string.food_supplies))) {
            return WenwoApplication.getContext().getString(R.string.food_supplies_popup);
        } else if (category.equals(WenwoApplication.getContext().getString(R.string.fashion))) {
            return WenwoApplication.getContext().getString(R.string.fashion_popup);
        } else if (category.equals(WenwoApplication.getContext().getString(R.string.health))) {
            return WenwoApplication.getContext().getString(R.string.health_popup);
        } else if (category.equals(WenwoApplication.getContext().getString(R.string.electronic_products))) {
            return WenwoApplication.getContext().getString(R.string.electronic_products_popup);
        } else if (category.equals(WenwoApplication.getContext().getString(R.string.cultural_content))) {
            return WenwoApplication.getContext().getString(R.string.cultural_content_popup);
        } else if (category.equals(WenwoApplication.getContext().getString(R.string.services))) {
            return WenwoApplication.getContext().getString(R.string.services_popup);
        } else {
            throw new IllegalArgumentException();
        }

    }

    public static String toNumberList(String code) {
        StringBuilder builder = new StringBuilder();
        // Each character is read as one digit through Character.getNumericValue, so "13" yields
        // the titles of categories 1 and 3, each followed by a comma.
        for (int i = 0; i < code.length(); i++) {
            builder.append(
                    WenwoUtil.getCategoryTitle(Character.getNumericValue(code.charAt(i)), WenwoApplication.getContext()) + ","
            );
        }

        String result = builder.toString();
        // Removes the trailing comma. An empty code leaves an empty result, and substring(0, -1)
        // then throws StringIndexOutOfBoundsException.
        return result.substring(0, result.length() - 1);
    }
}
