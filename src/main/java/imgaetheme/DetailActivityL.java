package imgaetheme;

/**
 * The detail screen from Android 5 on, opened as a scene transition from the row's image: the
 * layout names its image photo_hero.
 */
public class DetailActivityL extends DetailActivity {
}
