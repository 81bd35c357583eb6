package jp.eldeza.apli.pokerassist;

public final class R {
  private R() {
  }

  public static final class color {
    public static int black = 2131034145;

    public static int white = 2131034881;

    private color() {
    }
  }

  public static final class drawable {
    public static int c = 2131165314;

    public static int c1 = 2131165315;

    public static int c10 = 2131165316;

    public static int c11 = 2131165317;

    public static int c12 = 2131165318;

    public static int c13 = 2131165319;

    public static int c2 = 2131165320;

    public static int c3 = 2131165321;

    public static int c4 = 2131165322;

    public static int c5 = 2131165323;

    public static int c6 = 2131165324;

    public static int c7 = 2131165325;

    public static int c8 = 2131165326;

    public static int c9 = 2131165327;

    public static int d = 2131165328;

    public static int d1 = 2131165329;

    public static int d10 = 2131165330;

    public static int d11 = 2131165331;

    public static int d12 = 2131165332;

    public static int d13 = 2131165333;

    public static int d2 = 2131165334;

    public static int d3 = 2131165335;

    public static int d4 = 2131165336;

    public static int d5 = 2131165337;

    public static int d6 = 2131165338;

    public static int d7 = 2131165339;

    public static int d8 = 2131165340;

    public static int d9 = 2131165341;

    public static int h = 2131165347;

    public static int h1 = 2131165348;

    public static int h10 = 2131165349;

    public static int h11 = 2131165350;

    public static int h12 = 2131165351;

    public static int h13 = 2131165352;

    public static int h2 = 2131165353;

    public static int h3 = 2131165354;

    public static int h4 = 2131165355;

    public static int h5 = 2131165356;

    public static int h6 = 2131165357;

    public static int h7 = 2131165358;

    public static int h8 = 2131165359;

    public static int h9 = 2131165360;

    public static int ic_launcher_background = 2131165365;

    public static int ic_launcher_foreground = 2131165366;

    public static int j = 2131165375;

    public static int nosel = 2131165435;

    public static int s = 2131165448;

    public static int s1 = 2131165449;

    public static int s10 = 2131165450;

    public static int s11 = 2131165451;

    public static int s12 = 2131165452;

    public static int s13 = 2131165453;

    public static int s2 = 2131165454;

    public static int s3 = 2131165455;

    public static int s4 = 2131165456;

    public static int s5 = 2131165457;

    public static int s6 = 2131165458;

    public static int s7 = 2131165459;

    public static int s8 = 2131165460;

    public static int s9 = 2131165461;

    public static int sel = 2131165462;

    public static int sute_off = 2131165463;

    public static int sute_on = 2131165464;

    public static int u = 2131165468;

    private drawable() {
    }
  }

  public static final class id {
    public static int webview = 2131231205;

    private id() {
    }
  }

  public static final class layout {
    public static int activity_main = 2131427356;

    public static int content_main = 2131427357;

    public static int main = 2131427379;

    private layout() {
    }
  }

  public static final class mipmap {
    public static int ic_launcher = 2131558400;

    public static int ic_launcher_foreground = 2131558401;

    public static int ic_launcher_round = 2131558402;

    private mipmap() {
    }
  }

  public static final class string {
    public static int app_name = 2131689500;

    private string() {
    }
  }

  public static final class style {
    public static int Base_Theme_PokerAssist = 2131755128;

    public static int Theme_PokerAssist = 2131755634;

    private style() {
    }
  }

  public static final class xml {
    public static int backup_rules = 2131886080;

    public static int data_extraction_rules = 2131886081;

    private xml() {
    }
  }
}
