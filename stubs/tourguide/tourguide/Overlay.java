// Stand-in for the TourGuide library (not served by any registry): a small working replacement written from the app's calls.
package tourguide.tourguide;

/**
 * The translucent dark layer TourGuide draws over the screen, leaving the target view clear.
 */
public class Overlay {

    int backgroundColor = 0x99000000;
}
