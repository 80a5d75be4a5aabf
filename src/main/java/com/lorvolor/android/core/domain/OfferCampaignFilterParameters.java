package com.lorvolor.android.core.domain;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties (ignoreUnknown = true)
public class OfferCampaignFilterParameters extends FilterParameters
{
   // Lists start empty so callers can add to them without a null check; setters replace the list
   // reference, including with null.
   private List<String> offerCategoryNames = new ArrayList<String>();
   private List<String> offerCategoryUris = new ArrayList<String>();
   // Location criteria, separate from the category names and URIs kept alongside them.
   private List<LocationFilter> locationFilters = new ArrayList<LocationFilter>();

   public List<LocationFilter> getLocationFilters() {
      return locationFilters;
   }

   public void setLocationFilters( List<LocationFilter> locationFilters ) {
      this.locationFilters = locationFilters;
   }

   /**
    * Get the current offer category names in use in this filter. 
    *
    * @return - List of String values representing the offer category names in use
    */
   public List<String> getOfferCategoryNames()
   {
       return offerCategoryNames;
   }

   /**
    * Set the current offer category names that will be used to filter the offer campaign list.
    *
    * @param categoryNames - List containing String values for the offer category names
    */
   public void setOfferCategoryNames(List<String> categoryNames)
   {
       this.offerCategoryNames = categoryNames;
   }

   /**
    * Get the current offer category uris in use in this filter.
    *
    * @return - List of String values representing the offer category URIs in use.
    */
   public List<String> getOfferCategoryUris()
   {
       return offerCategoryUris;
   }

   /**
    * Set the offer category uris that will be used to further reduce the offer campaign list.
    *
    * @param categoryUris - List containing String values for the offer category URIs.
    */
   public void setOfferCategoryUris(List<String> categoryUris)
   {
       this.offerCategoryUris = categoryUris;
   }
}
