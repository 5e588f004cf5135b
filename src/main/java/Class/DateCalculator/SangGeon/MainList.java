package Class.DateCalculator.SangGeon;

/**
 * Main 화면 목록의 한 줄: 계산기 이름과 그 아래 설명.
 */
public class MainList {

    private String name;
    private String content;

    public MainList(String name, String content) {
        this.name = name;
        this.content = content;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }
}
